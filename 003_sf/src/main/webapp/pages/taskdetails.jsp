<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: task details</title></head>
<body>
<h1>Task details</h1>
<%@ include file="info.jspf" %>
<logic:present name="TASK">
<table border="1">
<tr><th>Task</th><td><bean:write name="TASK" property="taskName"/></td></tr>
<tr><th>Application</th><td><bean:write name="TASK" property="sfApplication.appName"/></td></tr>
<tr><th>Description</th><td><bean:write name="TASK" property="taskDesc" ignore="true"/></td></tr>
<tr><th>Comments</th><td><bean:write name="TASK" property="comments" ignore="true"/></td></tr>
<tr><th>Status</th><td><bean:write name="TASK" property="sfStatus.title"/></td></tr>
<tr><th>Priority</th><td><bean:write name="TASK" property="sfPriority.title"/></td></tr>
<tr><th>Due date</th><td><bean:write name="TASK" property="taskDueDate.time" format="MM-dd-yyyy" ignore="true"/></td></tr>
<tr><th>Owners</th><td><logic:iterate id="owner" name="TASK" property="taskOwners">
  <bean:write name="owner" property="sfUser.firstName"/> <bean:write name="owner" property="sfUser.lastName"/> (<bean:write name="owner" property="sfUser.ssoId"/>)<br/></logic:iterate></td></tr>
<tr><th>Assigned to</th><td><logic:iterate id="assignee" name="TASK" property="taskAssignee">
  <bean:write name="assignee" property="sfUser.firstName"/> <bean:write name="assignee" property="sfUser.lastName"/> (<bean:write name="assignee" property="sfUser.ssoId"/>)<br/></logic:iterate></td></tr>
<tr><th>Actions</th><td><logic:present name="TASK" property="taskActions"><logic:iterate id="action" name="TASK" property="taskActions">
  <a href="<bean:write name="action" property="actionUrl"/>"><bean:write name="action" property="actionTitle"/></a><br/></logic:iterate></logic:present></td></tr>
<logic:present name="TASK" property="customCells"><logic:iterate id="column" name="TASK" property="customCells">
<tr><th><bean:write name="column" property="name"/></th><td><bean:write name="column" property="value"/></td></tr></logic:iterate></logic:present>
</table>
</logic:present>
<form method="post" action="worklist.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="Back to my worklist"/></form>
</body>
</html>
