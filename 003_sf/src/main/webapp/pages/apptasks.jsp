<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: application tasks</title></head>
<body>
<h1>Application tasks</h1>
<%@ include file="info.jspf" %>
<logic:present name="TASK">
<form method="post" action="admin.do">
<input type="hidden" name="method" value="deleteAppTasks"/>
<input type="hidden" name="appId" value="<bean:write name="APP_ID" ignore="true"/>"/>
<table border="1">
<tr><th></th><th>Task</th><th>Foreign id</th><th>Status</th><th>Priority</th><th>Due date</th><th>Created by</th></tr>
<logic:iterate id="task" name="TASK">
<tr><td><input type="checkbox" name="taskIds" value="<bean:write name="task" property="taskId"/>"/></td>
<td><bean:write name="task" property="taskName"/></td><td><bean:write name="task" property="foreignId"/></td>
<td><bean:write name="task" property="sfStatus.title" ignore="true"/></td><td><bean:write name="task" property="sfPriority.title" ignore="true"/></td>
<td><bean:write name="task" property="taskDueDate.time" format="MM-dd-yyyy" ignore="true"/></td><td><bean:write name="task" property="createdBy"/></td></tr>
</logic:iterate>
</table>
<input type="submit" value="Delete selected tasks"/>
</form>
</logic:present>
<logic:present name="PAGE_LIST">
<p>Pages <logic:iterate id="pageNo" name="PAGE_LIST">
<form method="post" action="admin.do" style="display:inline"><input type="hidden" name="method" value="getAppTasks"/>
<input type="hidden" name="appId" value="<bean:write name="APP_ID" ignore="true"/>"/>
<input type="hidden" name="pageNo" value="<bean:write name="pageNo" property="value"/>"/><input type="submit" value="<bean:write name="pageNo" property="label"/>"/></form>
</logic:iterate></p>
</logic:present>
<form method="post" action="admin.do"><input type="hidden" name="method" value="getAppDetails"/><input type="hidden" name="appId" value="<bean:write name="APP_ID" ignore="true"/>"/><input type="submit" value="Back"/></form>
</body>
</html>
