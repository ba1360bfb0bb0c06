<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: create a task</title></head>
<body>
<h1>Create a task</h1>
<%@ include file="info.jspf" %>
<logic:present name="APPLICATION">
<h2><bean:write name="APPLICATION" property="appName"/></h2>
<form method="post" action="client.do">
<input type="hidden" name="method" value="createTask"/>
<input type="hidden" name="appId" value="<bean:write name="APPLICATION" property="appId" format="0"/>"/>
<table>
<tr><th>Task name</th><td><input type="text" name="taskName"/></td></tr>
<tr><th>Description</th><td><input type="text" name="taskDesc"/></td></tr>
<tr><th>Comments</th><td><input type="text" name="comments"/></td></tr>
<tr><th>Foreign id</th><td><input type="text" name="foreignId"/></td></tr>
<tr><th>Due date (MM-dd-yyyy)</th><td><input type="text" name="dueDate"/></td></tr>
<tr><th>Owners</th><td><input type="text" name="owner1"/> <input type="text" name="owner2"/></td></tr>
<tr><th>Assigned to</th><td><input type="text" name="assignedTo1"/> <input type="text" name="assignedTo2"/></td></tr>
<tr><th>Actions (name, URL)</th><td><input type="text" name="actionName1"/> <input type="text" name="action1"/><br/>
<input type="text" name="actionName2"/> <input type="text" name="action2"/><br/>
<input type="text" name="actionName3"/> <input type="text" name="action3"/></td></tr>
<tr><th>Status</th><td><select name="statusId"><logic:iterate id="status" name="STATUS">
<option value="<bean:write name="status" property="value"/>"><bean:write name="status" property="label"/></option></logic:iterate></select></td></tr>
<tr><th>Priority</th><td><select name="priorityId"><logic:iterate id="priority" name="PRIORITY">
<option value="<bean:write name="priority" property="value"/>"><bean:write name="priority" property="label"/></option></logic:iterate></select></td></tr>
<logic:present name="APP_COLS"><logic:iterate id="column" name="APP_COLS"><logic:equal name="column" property="isDisabledFlag" value="N">
<tr><th><bean:write name="column" property="columnName"/></th><td><input type="text" name="<bean:write name="column" property="columnName"/>"/></td></tr>
</logic:equal></logic:iterate></logic:present>
</table>
<input type="submit" value="Create task"/>
</form>
</logic:present>
<form method="post" action="client.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="Back"/></form>
</body>
</html>
